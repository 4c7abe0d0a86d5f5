package com.velvatra.accountservice;

/**
 * How an account got signed in: an existing user logging in, or a new registration.
 */
public enum LoginType {
    Login,
    Register
}
