/*
 * Empty class whose instances carry no data, only their type.
 */
package com.zalterel.payplay.model;

public class EventDisplayID {
}
