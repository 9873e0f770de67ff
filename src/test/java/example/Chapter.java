/*
 * Models the leaf of the example tree: a chapter row with a generated Long key, a book_id column
 * marked FK whose setter carries SetParentId, and the chapterMapper name; it has no Cascade method
 * and no child list.
 */
package example;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;

import mysql.annotation.FK;
import mysql.annotation.MapperBean;
import mysql.annotation.SetParentId;

/**
 * A child of Book, the last level of the example's tree.
 */
public class Chapter {
    @TableId(type = IdType.AUTO)
    private Long id;
    @FK
    @TableField("book_id")
    private Integer bookId;
    private String title;
    @MapperBean("chapterMapper")
    @TableField(exist = false)
    private String mapper;

    /**
     * Takes an Integer to match Book's Integer key.
     */
    @SetParentId
    public void setBookId(Integer bookId) {
        this.bookId = bookId;
    }

    public Integer getBookId() {
        return bookId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
