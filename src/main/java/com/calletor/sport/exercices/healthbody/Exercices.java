/*
 * Holds one exercise's drawable resource id, title and description, for the list cards and the
 * detail screen.
 */
package com.calletor.sport.exercices.healthbody;

public class Exercices {
    int imageId;
    String title;
    String description;

    Exercices(int imageId, String title, String description){
        this.imageId = imageId;
        this.title = title;
        this.description = description;
    }
}
