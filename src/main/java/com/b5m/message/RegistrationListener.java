package com.b5m.message;

/**
 * Has a single abstract method, so a lambda can implement it.
 */
public interface RegistrationListener {

    /**
     * Called once registration has completed.
     *
     * @param registrationId the registration id
     */
    public void onRegistered(String registrationId);

}
