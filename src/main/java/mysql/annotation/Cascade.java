package mysql.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 在父对象本类中返回子对象列表的方法上添加注解：@Cascade，返回类型须为List<子类>，子类型取自该泛型。
 * 级联保存时以一个null参数调用该方法，因此该方法有且只有一个参数。
 * 例如：@Cascade
 *      public List<Book> cascadeBooks(Object ignored){
 *      return books;
 *      }
 * */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(value = {ElementType.METHOD})
public @interface Cascade {
}
