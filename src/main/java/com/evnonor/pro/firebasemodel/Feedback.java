package com.evnonor.pro.firebasemodel;

/**
 * Класс Feedback
 * Модель отзыва
 */
public class Feedback {

    /**
     * Public field with no getter or setter, so deserialization can set text directly.
     */
    public String text;

    /**
     * Deserialization needs this no-argument constructor to create the object before setting its
     * fields.
     */
    public Feedback() {
        // Пустой конструктор для десериализации
    }

    public Feedback(String text) {
        this.text = text;
    }
}
