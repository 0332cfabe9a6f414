/*
 * Before each test starts, connects to the test database, truncates every base table in it and in
 * its _history companion schema, and runs the seed script. Each test therefore sees the same rows,
 * whatever earlier tests wrote.
 */
package cn.braretra.client.waitab10anvs;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/** Test run listener (surefire): each test starts on the restaurant's seed data, as setup-db.sh leaves it. */
public class FreshDatabase extends RunListener {
	@Override
	public void testStarted(Description description) throws Exception {
		String url = System.getProperty("test.db.url", "jdbc:mariadb://localhost:3306/restaurant");
		Class.forName("org.mariadb.jdbc.Driver");
		// allowMultiQueries lets the whole seed file run in one execute. The sql_mode session
		// variable leaves only NO_ENGINE_SUBSTITUTION set, so strict modes are off for the seed's
		// inserts.
		try (Connection db = DriverManager.getConnection(url + (url.contains("?") ? "&" : "?") + "allowMultiQueries=true&sessionVariables=sql_mode=NO_ENGINE_SUBSTITUTION",
				"restaurant", "restaurant");
			 Statement sql = db.createStatement()) {
			List<String> tables = new ArrayList<>();
			try (ResultSet r = sql.executeQuery("SELECT CONCAT('`', table_schema, '`.`', table_name, '`') FROM information_schema.tables"
					+ " WHERE table_type = 'BASE TABLE' AND table_schema IN (DATABASE(), CONCAT(DATABASE(), '_history'))")) {
				while (r.next()) tables.add(r.getString(1));
			}
			// Foreign key checks are off for this session so the tables can be truncated in any
			// order.
			sql.execute("SET FOREIGN_KEY_CHECKS = 0");
			for (String table : tables) sql.execute("TRUNCATE TABLE " + table);
			sql.execute(new String(Files.readAllBytes(Paths.get("stubs/host/restaurant-server/sql/seed.sql")), StandardCharsets.UTF_8));
		}
	}
}
