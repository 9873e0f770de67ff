/*
 * Mapper for Book, named by the bookMapper value on its field.
 */
package example;

import mysql.enclosure.DataBaseMapper;

public interface BookMapper extends DataBaseMapper<Book> {
}
