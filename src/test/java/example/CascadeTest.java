/*
 * Runs the cascading service against a live database through Spring Boot and checks the result
 * with plain SQL. Each test builds a fresh author, book and chapter tree, saves or deletes it
 * through AuthorService, then counts rows in the author, book and chapter tables. Rows are picked
 * by generated ids or by names no other test uses, and the count test compares against a count
 * taken first, so rows from other tests do not change the outcome.
 */
package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest
class CascadeTest {
    @Autowired
    AuthorService authors;
    @Autowired
    JdbcTemplate jdbc;

    /** An entity whose class declares no MapperBean field. */
    static class Unmapped extends Author {
    }

    /**
     * The book gets bookId unchanged, so a test can save with a null key or a preset one such as
     * 0; the names follow the given one, so Save gives Save book and Save chapter.
     */
    static Author tree(String name, Integer bookId) {
        Chapter chapter = new Chapter();
        chapter.setTitle(name + " chapter");
        Book book = new Book();
        book.setId(bookId);
        book.setTitle(name + " book");
        book.getChapters().add(chapter);
        Author author = new Author();
        author.setName(name);
        author.getBooks().add(book);
        return author;
    }

    /**
     * The argument is appended after FROM, so it must start with a table name; for example,
     * count("chapter WHERE book_id = ?", 7) counts the chapters of book 7.
     */
    int count(String where, Object... args) {
        return jdbc.queryForObject("SELECT COUNT(*) FROM " + where, Integer.class, args);
    }

    List<Integer> bookIds(Long authorId) {
        return jdbc.queryForList("SELECT id FROM book WHERE author_id = ?", Integer.class, authorId);
    }

    @Test
    void saveCascadeInsertsTreeThenUpdatesIt() {
        // The save leaves the generated key on the author object, and the rest of the test relies
        // on it.
        Author author = tree("Save", 0);
        authors.saveCascade(author);
        List<Integer> books = bookIds(author.getId());
        assertEquals(1, books.size());
        assertEquals(1, count("chapter WHERE book_id = ?", books.get(0)));

        // The second save reuses the author's id and holds both a new book from tree and a book
        // carrying the stored key, so one call both inserts and updates.
        Book stored = new Book();
        stored.setId(books.get(0));
        stored.setTitle("Renamed book");
        Author again = tree("Saved again", null);
        again.setId(author.getId());
        again.getBooks().add(stored);
        authors.saveCascade(again);
        assertEquals("Saved again", jdbc.queryForObject("SELECT name FROM author WHERE id = ?", String.class, author.getId()));
        // Two books, not three: the stored book kept its row and only the new one was added.
        assertEquals(2, bookIds(author.getId()).size());
        assertEquals(1, count("book WHERE id = ? AND title = 'Renamed book'", books.get(0)));
        // The stored book was saved with an empty chapter list, yet its earlier chapter still
        // counts one.
        assertEquals(1, count("chapter WHERE book_id = ?", books.get(0)));
    }

    @Test
    void saveCascadeRejectsBadInput() {
        // Null input and a class with no MapperBean field each fail with their own message, and
        // the unmapped author must not be written.
        assertEquals("Object为空", assertThrows(RuntimeException.class, () -> authors.saveCascade(null)).getMessage());
        Unmapped unmapped = new Unmapped();
        unmapped.setName("Unmapped");
        assertEquals("未指定MapperBean属性", assertThrows(RuntimeException.class, () -> authors.saveCascade(unmapped)).getMessage());
        assertEquals(0, count("author WHERE name = 'Unmapped'"));
        // No author has id -1, so the save fails as an update, and no book is written under that
        // parent id.
        Author missing = tree("Missing", null);
        missing.setId(-1L);
        assertEquals("更新失败", assertThrows(RuntimeException.class, () -> authors.saveCascade(missing)).getMessage());
        assertEquals(0, count("book WHERE author_id = -1"));
    }

    @Test
    void deleteCascadeByIdRemovesOnlyThatTree() {
        // A second tree is saved so the test can show that the delete leaves it whole.
        Author doomed = tree("Doomed", null);
        Author kept = tree("Kept", null);
        authors.saveCascade(doomed);
        authors.saveCascade(kept);
        // Read before deleting, since afterwards no book row links the deleted author to its
        // chapter.
        Integer doomedBook = bookIds(doomed.getId()).get(0);
        authors.deleteCascadeById(doomed);
        assertEquals(0, count("author WHERE id = ?", doomed.getId()));
        assertEquals(0, count("book WHERE author_id = ?", doomed.getId()));
        assertEquals(0, count("chapter WHERE book_id = ?", doomedBook));
        assertEquals(1, count("author WHERE id = ?", kept.getId()));
        assertEquals(1, count("chapter WHERE book_id = ?", bookIds(kept.getId()).get(0)));
    }

    @Test
    void deleteCascadeByIdRejectsBadInput() {
        assertEquals("Object为空", assertThrows(RuntimeException.class, () -> authors.deleteCascadeById(null)).getMessage());
        // A new Author has a null id, so there is no key to delete by.
        assertEquals("未指定主键", assertThrows(RuntimeException.class, () -> authors.deleteCascadeById(new Author())).getMessage());
    }

    @Test
    void inheritedServiceCallsReadWhatWasSaved() {
        // Taken first so that rows left by other tests do not affect the check.
        long before = authors.count();
        Author author = tree("Read", null);
        authors.saveCascade(author);
        assertEquals(before + 1, authors.count());
        assertEquals("Read", authors.getById(author.getId()).getName());
        // list returns every author, so the check only asks that the saved one is among them.
        assertTrue(authors.list().stream().anyMatch(a -> a.getId().equals(author.getId())));
    }
}
