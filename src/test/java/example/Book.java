/*
 * Models the middle level of the example tree: a book row with a generated Integer key, an
 * author_id column marked FK, a title and a chapter list kept only in memory, which starts empty.
 * The tests expect saving an author to fill author_id on each of its books.
 */
package example;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;

import java.util.ArrayList;
import java.util.List;

import mysql.annotation.Cascade;
import mysql.annotation.FK;
import mysql.annotation.MapperBean;
import mysql.annotation.SetParentId;

/**
 * A child of Author and the parent of Chapter. Its key is an Integer, unlike the others.
 */
public class Book {
    @TableId(type = IdType.AUTO)
    private Integer id;
    @FK
    @TableField("author_id")
    private Long authorId;
    private String title;
    @TableField(exist = false)
    private List<Chapter> chapters = new ArrayList<>();
    @MapperBean("bookMapper")
    @TableField(exist = false)
    private String mapper;

    /**
     * Takes a Long because it holds Author's key, while the book's own key is an Integer.
     */
    @SetParentId
    public void setAuthorId(Long authorId) {
        this.authorId = authorId;
    }

    public Long getAuthorId() {
        return authorId;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Cascade
    public List<Chapter> getChapters() {
        return chapters;
    }

    public void setChapters(List<Chapter> chapters) {
        this.chapters = chapters;
    }
}
