// Stand-in for LitePal's org.litepal.annotation.Column (LitePal ORM is not served by a registry).
// Read by the stand-in ORM in org.litepal when it builds a model's table.
package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {

    /** false adds NOT NULL to the column. */
    boolean nullable() default true;

    /** true adds UNIQUE to the column. */
    boolean unique() default false;

    /** The column's DEFAULT value; empty means none. */
    String defaultValue() default "";

    /** true leaves the field out of the table. */
    boolean ignore() default false;

    /** true creates an index on the column. */
    boolean index() default false;
}
