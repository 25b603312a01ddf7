/*
 * Outcomes reported by profile creation, where NONE means success.
 */
package com.valretia.osiki.app.users;

public enum ProfileResult {

	NONE, DUPLICATED_USER, USER_NOT_FOUND, INVALID_USER_CLASS;
}
