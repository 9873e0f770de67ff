/*
 * Mapper for Chapter, named by the chapterMapper value on its field.
 */
package example;

import mysql.enclosure.DataBaseMapper;

public interface ChapterMapper extends DataBaseMapper<Chapter> {
}
