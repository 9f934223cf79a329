package com.ralbevan.a;

import java.lang.annotation.Documented;

/**
 * Marks the types that make up the pay SDK's public API.
 */
@Documented
public @interface Api {
}
