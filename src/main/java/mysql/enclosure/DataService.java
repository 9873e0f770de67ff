/*
 * Service contract adding cascading save and key-based cascading delete to the MyBatis-Plus
 * IService.
 */
package mysql.enclosure;

import com.baomidou.mybatisplus.extension.service.IService;

public interface DataService<T> extends IService<T> {
    /**
     * 级联新增或更新对象
     * */
    void saveCascade(Object obj);

    /**
     * 按主键级联删除对象
     * */
    void deleteCascadeById(Object obj);
}
