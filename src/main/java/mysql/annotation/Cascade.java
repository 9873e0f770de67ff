package mysql.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 在父对象本类中返回子对象列表的方法上添加注解：@Cascade，返回类型须为List<子类>，子类型取自该泛型。
 * 级联保存时不带参数调用该方法，因此该方法不能有参数。
 * 例如：@Cascade
 *      public List<Book> getBooks(){
 *      return books;
 *      }
 * */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(value = {ElementType.METHOD})
public @interface Cascade {
}
