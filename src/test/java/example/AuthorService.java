/*
 * Spring service giving Author the cascading and inherited methods.
 */
package example;

import mysql.enclosure.AbstractDataService;

import org.springframework.stereotype.Service;

@Service
public class AuthorService extends AbstractDataService<Author> {
}
