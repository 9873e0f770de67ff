/*
 * Saves or deletes an entity together with its child rows by walking the object graph with
 * reflection. saveCascade chooses insert or update from the primary key value and writes the row
 * through the mapper named by a @MapperBean field. It then copies each element of every @Cascade
 * list getter into a child entity, passes the parent id through that entity's @SetParentId method,
 * and recurses. deleteCascadeById deletes the row by key. For each @Cascade getter it then selects
 * the child rows whose @FK column holds that key and deletes each one the same way.
 */
package mysql.enclosure;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.TableInfo;
import com.baomidou.mybatisplus.core.metadata.TableInfoHelper;
import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.core.toolkit.ReflectionKit;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import mysql.annotation.Cascade;
import mysql.annotation.FK;
import mysql.annotation.MapperBean;
import mysql.annotation.SetParentId;

import org.springframework.beans.BeanUtils;
import org.springframework.util.StringUtils;

/**
 * Subclasses bind T for the inherited ServiceImpl methods, but the cascade methods take Object and
 * work only from each argument's runtime class.
 */
public abstract class AbstractDataService<T> extends ServiceImpl<DataBaseMapper<T>, T> implements DataService<T> {
    @Override
    public void saveCascade(Object obj) {
        if (obj == null) {
            throw new RuntimeException("Object为空");
        }
        // Only methods declared on the runtime class itself are scanned for @Cascade, so getters
        // inherited from a superclass are not seen.
        Method[] methods = obj.getClass().getDeclaredMethods();
        // The value 1 means insert and 0 means update; it stays 1 when the key type matches none
        // of the branches below.
        int isAdd = 1; /*以主键方式判断是新增还是更新*/
        DataBaseMapper mapper = null;
//判断是新增还是更新
        TableInfo tableInfo = TableInfoHelper.getTableInfo(obj.getClass());
        String pk = tableInfo.getKeyProperty();
        Object id = ReflectionKit.getFieldValue(obj, pk);
        // A numeric key counts as existing only when it is non-null and non-zero: a Long id of
        // null or 0 leads to an insert, while 42 leads to an update. A String key must be
        // non-empty, and a BigDecimal key only needs to be non-null.
        if (tableInfo.getKeyType() == Long.class) {
            if (id != null && (Long) id != 0) {
                isAdd = 0;
            }
        } else if (tableInfo.getKeyType() == String.class) {
            if (!StringUtils.isEmpty((String) id)) {
                isAdd = 0;
            }
        } else if (tableInfo.getKeyType() == Integer.class) {
            if (id != null && (Integer) id != 0) {
                isAdd = 0;
            }
        } else if (tableInfo.getKeyType() == Float.class) {
            if (id != null && (Float) id != 0) {
                isAdd = 0;
            }
        } else if (tableInfo.getKeyType() == Double.class) {
            if (id != null && (Double) id != 0) {
                isAdd = 0;
            }
        } else if (tableInfo.getKeyType() == BigDecimal.class) {
            if (id != null) {
                isAdd = 0;
            }
        }
        //获取Mapper信息
        Field[] fields = obj.getClass().getDeclaredFields();
        // If several fields carry @MapperBean, the last one scanned wins.
        for (Field field : fields) {
            if (field.isAnnotationPresent(MapperBean.class)) {
                String beanName = field.getAnnotation(MapperBean.class).value();
                mapper = SpringUtil.getBean(beanName, DataBaseMapper.class);
            }
        }
        if (mapper == null) {
            throw new RuntimeException("未指定MapperBean属性");
        }
        //新增或更新
        int affectedRows = 0;
        if (isAdd == 1) {
            affectedRows = mapper.insert(obj);/*保存该对象*/
            // Reading the key again after the insert picks up the value the insert wrote back into
            // the entity, and that value is what the children receive as their parent id.
            id = ReflectionKit.getFieldValue(obj, pk);/*获取当前表在数据库中的ID*/
        } else {
            affectedRows = mapper.updateById(obj);/*保存该对象*/
        }
        // A zero count also stops the cascade, so no child is written when the parent row was not.
        if (affectedRows == 0) {
            throw new RuntimeException("更新失败");
        }
        for (Method method : methods) {
            try {
                if (null != method.getAnnotation(Cascade.class)) {/*对子表进行设置*/
                    Type returnType = method.getGenericReturnType();//获取返回的类型
                    // The @Cascade method must take no arguments and return a List whose element
                    // type is a concrete class. A null list, a wildcard or a nested generic type
                    // fails at the size call or the casts below.
                    List<Object> list = (List<Object>) method.invoke(obj);
                    ParameterizedType parameterizedType = (ParameterizedType) returnType;
                    Type[] types = parameterizedType.getActualTypeArguments();
                    Type type = types[0];//泛型对应的类型
                    int length = list.size();
                    Class<?> aClass = (Class<?>) type;
                    // The element class needs a no-argument constructor. This instance is the one
                    // that is persisted, so list elements may be of another class whose properties
                    // are copied across by name.
                    Object subObj = Class.forName(aClass.getName()).getDeclaredConstructor().newInstance();//子表实体
                    for (int i = 0; i < length; i++) {
                        Object tempObj = list.get(i);
                        BeanUtils.copyProperties(tempObj, subObj); /*把列表元素的属性复制到数据库对应的实体类对象中*/
                        // getMethods includes inherited public methods, so a @SetParentId setter
                        // declared in a superclass is found here, unlike the @Cascade scan.
                        Method[] subMethods = subObj.getClass().getMethods();/*获取子表实体类的所有方法*/
                        for (Method subMethod : subMethods) {/*遍历子表实体类的所有方法*/
                            if (null != subMethod.getAnnotation(SetParentId.class)) {/*对父表ID进行设置*/
                                // The key is passed as read from the parent's key field, so the
                                // annotated method's parameter must accept that key type.
                                subMethod.invoke(subObj, id);/*设置当前表的父表对象ID*/
                            }
                        }
                        // The recursion applies the same insert-or-update test to the child, so a
                        // copied non-zero id turns the child write into an update.
                        saveCascade(subObj);/*递归子表操作*/
                    }
                }
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e);
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            } catch (NoSuchMethodException e) {
                throw new RuntimeException(e);
            } catch (InstantiationException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * The key must be non-null. The parent row is deleted first, and children are then found
     * through the foreign key value rather than through the deleted row.
     */
    @Override
    public void deleteCascadeById(Object object) {
        if (object == null) {
            throw new RuntimeException("Object为空");
        }
        String pk = TableInfoHelper.getTableInfo(object.getClass()).getKeyProperty();
        Object id = ReflectionKit.getFieldValue(object, pk);
        if (id == null) {
            throw new RuntimeException("未指定主键");
        }
        //获取Mapper信息
        DataBaseMapper mapper = null;
        Field[] fields = object.getClass().getDeclaredFields();
        for (Field field : fields) {
            if (field.isAnnotationPresent(MapperBean.class)) {
                String beanName = field.getAnnotation(MapperBean.class).value();
                mapper = SpringUtil.getBean(beanName, DataBaseMapper.class);
            }
        }
        // @Cascade getters are collected only to learn the child types; their return values are
        // never read, so children are found in the database rather than in the in-memory lists.
        Method[] methods = object.getClass().getDeclaredMethods();
        List<Method> casMethodList = new ArrayList<>();
        for (Method method : methods) {
            if (method.isAnnotationPresent(Cascade.class)) {
                casMethodList.add(method);
            }
        }
        mapper.deleteById((Serializable) id);/*删除该对象*/
        for (Method casMethod : casMethodList) {
            // Each child row found goes back through deleteCascadeById, so grandchildren are
            // removed depth first in the same way.
            deleteChildrenByCasMethod(casMethod, id);
        }
    }

    /**
     * Reads the key property named by the table metadata without checking it for null.
     */
    private Object getId(Object obj) {
        if (obj == null) {
            throw new RuntimeException("Object为空");
        }
        TableInfo tableInfo = TableInfoHelper.getTableInfo(obj.getClass());
        String pk = tableInfo.getKeyProperty();
        return ReflectionKit.getFieldValue(obj, pk);
    }

    private DataBaseMapper getMapperByClazz(Class aClass) {
        //获取Mapper信息
        DataBaseMapper mapper = null;
        Field[] fields = aClass.getDeclaredFields();
        for (Field field : fields) {
            if (field.isAnnotationPresent(MapperBean.class)) {
                String beanName = field.getAnnotation(MapperBean.class).value();
                mapper = SpringUtil.getBean(beanName, DataBaseMapper.class);
            }
        }
        if (mapper == null) {
            throw new RuntimeException("未指定MapperBean属性");
        }

        return mapper;
    }

    private DataBaseMapper getMapper(Object obj) {
        //获取Mapper信息
        DataBaseMapper mapper = null;
        Field[] fields = obj.getClass().getDeclaredFields();
        for (Field field : fields) {
            if (field.isAnnotationPresent(MapperBean.class)) {
                String beanName = field.getAnnotation(MapperBean.class).value();
                mapper = SpringUtil.getBean(beanName, DataBaseMapper.class);
            }
        }
        if (mapper == null) {
            throw new RuntimeException("未指定MapperBean属性");
        }

        return mapper;
    }

    private void deleteChildrenByCasMethod(Method casMethod, Object id) {
        //获取Mapper信息
        Object subObj = null;
        DataBaseMapper mapper = null;
        String fk = "";
        Type returnType = casMethod.getGenericReturnType();//获取返回的类型
        ParameterizedType parameterizedType = (ParameterizedType) returnType;
        Type[] types = parameterizedType.getActualTypeArguments();
        Type type = types[0];//泛型对应的类型
        Class<?> aClass = (Class<?>) type;
        try {
            subObj = Class.forName(aClass.getName()).getDeclaredConstructor().newInstance();//子表实体
            //获取Mapper信息及外键列名
            Field[] fields = subObj.getClass().getDeclaredFields();
            for (Field field : fields) {
                if (field.isAnnotationPresent(MapperBean.class)) {
                    String beanName = field.getAnnotation(MapperBean.class).value();
                    mapper = SpringUtil.getBean(beanName, DataBaseMapper.class);
                }
                if (field.isAnnotationPresent(FK.class)) {
                    // The column name comes from @TableField on the @FK field:
                    // @TableField("parentId") gives the condition parentId = id. fk stays empty
                    // when no field carries @FK.
                    fk = field.getAnnotation(TableField.class).value();
                }
            }
            // Each selected row is a full entity from the child mapper, so deleteCascadeById can
            // read its key and visit its own @Cascade getters.
            List<Object> childList = mapper.selectList(new QueryWrapper<>().eq(fk, id));/*获得查询列表*/
            if (CollectionUtils.isNotEmpty(childList)) {
                for (Object needDeleteObject : childList) {
                    deleteCascadeById(needDeleteObject);/*删除并递归*/
                }
            }
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }

    }
}
