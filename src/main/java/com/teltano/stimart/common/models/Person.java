/*
 * Holds a player's id and first name. The static currentPerson is shared across the process and
 * stays null until something assigns it.
 */
package com.teltano.stimart.common.models;

/**
 * A player's profile, stored by ExtractorGames.
 */
public class Person {

    public static Person currentPerson;

    private int id;
    private String firstName;

    public Person(int id, String firstName) {
        this.id = id;
        this.firstName = firstName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }
}
