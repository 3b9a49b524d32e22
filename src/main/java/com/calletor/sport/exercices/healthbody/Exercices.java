package com.calletor.sport.exercices.healthbody;

/**
 * One grid entry: a drawable id plus the already-resolved title and description text.
 */
public class Exercices {
    int imageId;
    String textTitleId;
    String textNewsId;

    Exercices(int imageId, String textTitleId, String textNewsId){
        this.imageId = imageId;
        this.textTitleId = textTitleId;
        this.textNewsId = textNewsId;
    }
}
