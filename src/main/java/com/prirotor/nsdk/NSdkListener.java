/*
 * Callback contract for NSdk's calls; T is the answer's type, such as NSLoginResult for login and
 * Void for exit.
 */
package com.prirotor.nsdk;

/**
 * Receives the result code of an NSdk call and its value.
 */
public interface NSdkListener<T> {
	void callback(int code, T t);
}
