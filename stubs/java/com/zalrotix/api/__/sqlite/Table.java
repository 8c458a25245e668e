// Stand-in for the geofencing SDK's internal @Table (com.zalrotix.api.__.sqlite, not served): the SQLite
// table name of a table class, read by PointDatabase.tableName.
package com.zalrotix.api.__.sqlite;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
    String name();
}
