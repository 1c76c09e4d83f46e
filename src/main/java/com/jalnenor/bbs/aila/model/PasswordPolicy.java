package com.jalnenor.bbs.aila.model;

/**
 * The password policy handed out by Functions.getPasswordPolicy().
 */
public class PasswordPolicy {
}
