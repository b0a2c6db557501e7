package com.zalterel.payplay.http.model;

import java.io.File;
import java.util.LinkedHashMap;

/**
 * File parts of a multipart request, by part name, in the order they were put.
 */
public class MultipartParams extends LinkedHashMap<String, File> {
}
