/*
 * Plain JUnit tests of PhoneValidator, covering mobile numbers, emails and ID-card formats, with a
 * strict ID check that also verifies the last character.
 */
package com.qualedex.application.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PhoneValidatorTest {

    @Test
    public void mobileNeedsElevenDigitsStartingWith13To19() {
        assertTrue(PhoneValidator.isValid("13812345678"));
        assertTrue(PhoneValidator.isValid("19912345678"));
        // A second digit of 2 is below the 3 to 9 range, so the number is rejected.
        assertFalse(PhoneValidator.isValid("12812345678"));
        assertFalse(PhoneValidator.isValid("1381234567"));
        // Spaces fail even though there are eleven digits, and null returns false instead of
        // throwing.
        assertFalse(PhoneValidator.isValid("138 1234 5678"));
        assertFalse(PhoneValidator.isValid(null));
    }

    @Test
    public void emailNeedsNameAtDomainWithSuffix() {
        assertTrue(PhoneValidator.isEmail("shop.owner+1@mail.example.com"));
        assertFalse(PhoneValidator.isEmail("owner@localhost"));
        assertFalse(PhoneValidator.isEmail("owner.mail.com"));
    }

    @Test
    public void idCardFormatChecksLengthAndBirthDate() {
        // The 15-character form with a two-digit year passes the format check.
        assertTrue(PhoneValidator.isValidIdCard("110105491231002"));
        assertTrue(PhoneValidator.isValidIdCard("110105194912310021"));
        // Month 02 with day 30 is not a real date, so the number is rejected.
        assertFalse(PhoneValidator.isValidIdCard("110105194902300021"));
        assertFalse(PhoneValidator.isValidIdCard("11010519491231002Y"));
        // Sixteen characters is neither 15 nor 18.
        assertFalse(PhoneValidator.isValidIdCard("1101051949123100"));
    }

    @Test
    public void strictIdCardVerifiesTheCheckCode() {
        assertTrue(PhoneValidator.isValidIdCardStrict("11010519491231002X"));
        // The final check character is accepted in either case.
        assertTrue(PhoneValidator.isValidIdCardStrict("11010519491231002x"));
        assertTrue(PhoneValidator.isValidIdCardStrict("440301199003071230"));
        // The same number as the first case but ending in 1 has the wrong check character.
        assertFalse(PhoneValidator.isValidIdCardStrict("110105194912310021"));
        // The strict check rejects the 15-character form that the format check accepts.
        assertFalse(PhoneValidator.isValidIdCardStrict("110105491231002"));
    }
}
