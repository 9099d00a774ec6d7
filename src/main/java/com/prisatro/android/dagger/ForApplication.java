/*
 * Runtime-retained qualifier; AppModule uses it to key the Application as Context.
 */
package com.prisatro.android.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ForApplication {
}
