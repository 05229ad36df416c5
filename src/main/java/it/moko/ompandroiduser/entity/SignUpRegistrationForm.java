/*
 * Holds the sign-up fields and checks them before they are sent. getValidationStatus collects the
 * keys of blank fields and of a malformed e-mail, and checkCampiObbligatoriCompilati turns that
 * list into a yes or no. The three password checks read password directly and throw
 * NullPointerException when it is null. A passing getValidationStatus rules that out, because it
 * also rejects a null or blank password.
 */
package it.moko.ompandroiduser.entity;

import android.util.Patterns;

import java.util.ArrayList;

/**
 * The sign-up form. Gson sends its fields inside {"user": {...}}; SignUpActivity drops
 * confirmPassword before sending.
 */
public class SignUpRegistrationForm {
    /**
     * Inclusive bound: a password of 8 characters passes and one of 7 fails.
     */
    static final int MIN_PASSWORD_LENGTH = 8;
    /**
     * The only user_type value that exempts ragione_sociale. A null or differently spelled
     * user_type still requires it.
     */
    static final String PILOTA = "Pilota";

    String name;
    String surname;
    String ragione_sociale;
    String email;
    String password;
    String confirmPassword;
    String birthday_date;
    String state;
    String language;
    String competition_type;
    String user_type;

    public void setName(String name) { this.name = name; }
    public void setSurname(String surname) { this.surname = surname; }
    public void setRagione_sociale(String ragione_sociale) { this.ragione_sociale = ragione_sociale; }
    public void setEmail(String email) { this.email = email; }
    public void setPassword(String password) { this.password = password; }
    public void setConfirmPassword(String confirmPassword) { this.confirmPassword = confirmPassword; }
    public void setBirthday_date(String birthday_date) { this.birthday_date = birthday_date; }
    public void setState(String state) { this.state = state; }
    public void setLanguage(String language) { this.language = language; }
    public void setCompetition_type(String competition_type) { this.competition_type = competition_type; }
    public void setUser_type(String user_type) { this.user_type = user_type; }

    /**
     * The keys of the fields that are missing or, for the e-mail, malformed. The company name is not
     * asked of a Pilota.
     */
    public ArrayList<String> getValidationStatus() {
        ArrayList<String> missing = new ArrayList<>();
        if (isEmpty(name)) missing.add("name");
        if (isEmpty(surname)) missing.add("surname");
        // PILOTA.equals(user_type) is written with the constant first, so a null user_type does
        // not throw and simply counts as not Pilota.
        if (isEmpty(ragione_sociale) && !PILOTA.equals(user_type)) missing.add("ragione_sociale");
        // isEmpty is tested first, so the matcher never receives null. The address is matched
        // untrimmed, so surrounding spaces make it fail.
        if (isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) missing.add("email");
        if (isEmpty(password)) missing.add("password");
        // The key here is "confirm_password", not the field's name confirmPassword.
        if (isEmpty(confirmPassword)) missing.add("confirm_password");
        if (isEmpty(birthday_date)) missing.add("birthday_date");
        return missing;
    }

    public boolean checkCampiObbligatoriCompilati() {
        return getValidationStatus().isEmpty();
    }

    public boolean checkLunghezzaPassword() {
        return password.length() >= MIN_PASSWORD_LENGTH;
    }

    public boolean checkAtLeastOneNumber() {
        // matches() needs the whole string to fit the pattern, which is why it has the .* on both
        // sides. For example, "abcdefg1" passes and "abcdefgh" fails.
        return password.matches(".*\\d.*");
    }

    public boolean checkPasswordUguali() {
        // This is an exact, case-sensitive comparison with no trimming, so "Secret12" and
        // "secret12 " differ.
        return password.equals(confirmPassword);
    }

    private static boolean isEmpty(String value) {
        // A value of only whitespace, such as "   ", counts as empty.
        return value == null || value.trim().isEmpty();
    }
}
