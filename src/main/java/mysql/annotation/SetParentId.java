package mysql.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 在子对象的方法上添加注解：@SetParentId，级联保存时以父对象的id调用该方法
 * 例如：@SetParentId
 *      public void setId(Long parentId){
 *      this.parentId = parentId;
 *      }
 * */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(value = {ElementType.METHOD})
public @interface SetParentId {
}
