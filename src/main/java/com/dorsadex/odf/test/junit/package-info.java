/**
 * Makes parameters and return values in this package non-null by default.
 */
@NonNullApi
package com.dorsadex.odf.test.junit;

import org.springframework.lang.NonNullApi;
