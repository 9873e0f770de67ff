/*
 * Declares a field annotation that is kept at runtime for reflection and carries one string; each
 * example entity puts it on a field that is not a column.
 */
package mysql.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 在实体类的字段上添加注解：@MapperBean，值为该实体Mapper在Spring中的Bean名称，级联保存和删除时以此查找Mapper。
 * 该字段不是表中的列，需同时添加@TableField(exist = false)。
 * 例如：@MapperBean("bookMapper")
 *      @TableField(exist = false)
 *      private String mapper;
 * */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(value = {ElementType.FIELD})
public @interface MapperBean {
    // The value has no default, so every use must name a bean.
    String value();
}
