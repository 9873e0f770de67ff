package mysql.enclosure;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * The mapper type of every entity that AbstractDataService saves or deletes.
 */
public interface DataBaseMapper<T> extends BaseMapper<T> {
}
