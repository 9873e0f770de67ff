/*
 * Mapper for Author, registered by the example's mapper scan.
 */
package example;

import mysql.enclosure.DataBaseMapper;

public interface AuthorMapper extends DataBaseMapper<Author> {
}
