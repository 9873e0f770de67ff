package mysql.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记子表中保存父表ID的外键字段，列名取自该字段上TableField注解的值，因此该字段必须同时添加TableField注解。
 * 例如：@TableField("parentId")
 * private Integer parentId;
 *
 * */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface FK {

}
