/*
 * Builds a version-1 greenDAO schema with two entities: chapter records, indexed by book id, and
 * download tasks, with one per book id and non-null chapter counters. It then writes the generated
 * bean classes into the bean package and the DAO classes into the dao package, under the directory
 * named by the first argument.
 */
import org.greenrobot.greendao.generator.DaoGenerator;
import org.greenrobot.greendao.generator.Entity;
import org.greenrobot.greendao.generator.Schema;

/** Generates the reader's greenDAO entities and DAOs (run by the build): java DaoSchema.java <output dir> */
public class DaoSchema {
    public static void main(String[] args) throws Exception {
        String p = "com.jalravik.book.ui.activity.reader.";
        Schema s = new Schema(1, p + "bean");
        s.setDefaultJavaPackageDao(p + "dao");
        Entity c = s.addEntity("BookChapterBean");
        c.addIdProperty();
        c.addStringProperty("bookId").index();
        c.addStringProperty("title");
        c.addStringProperty("link");
        Entity t = s.addEntity("DownloadTaskBean");
        t.addIdProperty();
        t.addStringProperty("bookId").unique();
        t.addIntProperty("currentChapter").notNull();
        t.addIntProperty("lastChapter").notNull();
        // The output directory is created first, so the generator gets a path that exists even on
        // a fresh build.
        new java.io.File(args[0]).mkdirs();
        new DaoGenerator().generateAll(s, args[0]);
    }
}
