/*
 * Starts Spring Boot over the example package and mysql.enclosure, where SpringUtil lives, and
 * registers every mapper interface in example. main builds an author with one book holding one
 * chapter, saves it with one cascading call, prints the three tables, deletes by the author object
 * and prints them again; try-with-resources closes the context at the end.
 */
package example;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The example: saves an author with books and chapters, prints the stored rows, deletes the
 * author and prints what remains.
 */
@SpringBootApplication(scanBasePackages = {"example", "mysql.enclosure"})
@MapperScan("example")
public class ExampleApplication {
    public static void main(String[] args) {
        try (ConfigurableApplicationContext context = SpringApplication.run(ExampleApplication.class, args)) {
            AuthorService authors = context.getBean(AuthorService.class);
            JdbcTemplate jdbc = context.getBean(JdbcTemplate.class);
            Chapter chapter = new Chapter();
            chapter.setTitle("Chapter 1");
            Book book = new Book();
            book.setTitle("Call to Arms");
            book.getChapters().add(chapter);
            Author author = new Author();
            author.setName("Lu Xun");
            author.getBooks().add(book);
            authors.saveCascade(author);
            print("After saveCascade:", jdbc);
            // This works because saveCascade left the generated id on author; deleteCascadeById
            // rejects an object without one, as the tests check.
            authors.deleteCascadeById(author);
            print("After deleteCascadeById:", jdbc);
        }
    }

    private static void print(String heading, JdbcTemplate jdbc) {
        System.out.println(heading);
        for (String table : new String[]{"author", "book", "chapter"}) {
            System.out.println(table + ": " + jdbc.queryForList("SELECT * FROM " + table));
        }
    }
}
