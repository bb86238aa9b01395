package com.sylera.activity;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;

public class SignInTest extends AppTestBase {
    @Test
    public void signsIn() {
        assertNotNull(signIn());
    }
}
