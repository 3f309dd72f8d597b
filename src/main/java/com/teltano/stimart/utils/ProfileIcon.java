/*
 * Shows the upper-cased first letter of the given person's first name, or "?" when the person is
 * null.
 */
package com.teltano.stimart.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.teltano.stimart.common.models.Person;

/**
 * The current profile's initial ("?" without one).
 */
public class ProfileIcon extends TextView {

    public ProfileIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPerson(Person person) {
        // For example, "Ann" gives "A"; toUpperCase uses the default locale.
        setText(person == null ? "?" : person.getFirstName().substring(0, 1).toUpperCase());
    }
}
