/*
 * Checks SignUpRegistrationForm's validation: getValidationStatus lists the keys of the failing
 * fields in a fixed order, and separate check methods test the password rules one at a time.
 */
package it.moko.ompandroiduser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import it.moko.ompandroiduser.entity.SignUpRegistrationForm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SignUpRegistrationFormTest {

    /**
     * Fills every field except ragione_sociale, so only the user type decides whether that field
     * is reported; the birthday is fixed.
     */
    static SignUpRegistrationForm form(String userType, String email, String password, String confirmation) {
        SignUpRegistrationForm form = new SignUpRegistrationForm();
        form.setUser_type(userType);
        form.setName("Carlo");
        form.setSurname("Neri");
        form.setEmail(email);
        form.setPassword(password);
        form.setConfirmPassword(confirmation);
        form.setBirthday_date("1990-03-05");
        return form;
    }

    @Test
    public void everyRequiredFieldIsReported() {
        // An empty form reports all seven keys in this order and fails the required-fields check.
        assertEquals(Arrays.asList("name", "surname", "ragione_sociale", "email", "password", "confirm_password", "birthday_date"),
                new SignUpRegistrationForm().getValidationStatus());
        assertFalse(new SignUpRegistrationForm().checkCampiObbligatoriCompilati());
    }

    @Test
    public void onlyAPilotaMayLeaveTheCompanyEmpty() {
        // Pilota may leave ragione_sociale empty, but Team may not.
        assertEquals(Collections.emptyList(), form("Pilota", "carlo@example.com", "Secret123", "Secret123").getValidationStatus());
        assertEquals(Collections.singletonList("ragione_sociale"), form("Team", "carlo@example.com", "Secret123", "Secret123").getValidationStatus());
    }

    @Test
    public void malformedEmailIsReported() {
        // carlo@ has no domain, and email is the only field reported.
        assertEquals(Collections.singletonList("email"), form("Pilota", "carlo@", "Secret123", "Secret123").getValidationStatus());
    }

    @Test
    public void passwordNeedsEightCharactersADigitAndItsConfirmation() {
        // Secret1 has 7 characters and fails while Secret12 has 8 and passes; SecretPwd has no
        // digit; Secret12 against Secret13 fails the match check.
        assertFalse(form("Pilota", "c@example.com", "Secret1", "Secret1").checkLunghezzaPassword());
        assertTrue(form("Pilota", "c@example.com", "Secret12", "Secret12").checkLunghezzaPassword());
        assertFalse(form("Pilota", "c@example.com", "SecretPwd", "SecretPwd").checkAtLeastOneNumber());
        assertTrue(form("Pilota", "c@example.com", "Secret12", "Secret12").checkAtLeastOneNumber());
        assertFalse(form("Pilota", "c@example.com", "Secret12", "Secret13").checkPasswordUguali());
    }
}
