package com.elralix.net.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Asks the factory for a Gson that leaves no null fields in parsed models.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface FieldNotNull {
    boolean value() default true;

    boolean enableObject() default false;
}
