/*
 * Models the top of the example tree: an author row keyed by a database-generated Long id, with a
 * list of books that is not a column and the bean name authorMapper for its mapper. The books list
 * starts empty, so callers such as the tests can add to getBooks() directly without setting a list
 * first.
 */
package example;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;

import java.util.ArrayList;
import java.util.List;

import mysql.annotation.Cascade;
import mysql.annotation.MapperBean;

/**
 * The root of the example's tree: an author with books.
 */
public class Author {
    @TableId(type = IdType.AUTO)
    private Long id;
    private String name;
    @TableField(exist = false)
    private List<Book> books = new ArrayList<>();
    @MapperBean("authorMapper")
    @TableField(exist = false)
    private String mapper;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Cascade
    public List<Book> getBooks() {
        return books;
    }

    public void setBooks(List<Book> books) {
        this.books = books;
    }
}
