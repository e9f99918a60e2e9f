/*
 * Contract for deriving a file name from an image URI.
 */
package com.pelmebex.traintime.util;

public interface FileNameGenerator {

	public String generate(String imageUri);
}
