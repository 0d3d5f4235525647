/*
 * Carries one ship part's data: the constructor assigns its twelve arguments, in order, straight
 * to public final fields without validation.
 */
package com.ixledor.generatedapp;

public final class EaglePart {
    public final String id;
    public final int number;
    public final String name;
    public final String subtitle;
    /**
     * normX and normY are fractions; in the catalogue every value lies between 0.13 and 0.89.
     */
    public final float normX;
    public final float normY;
    public final String category;
    public final String role;
    public final String crewPayload;
    public final String powerDrive;
    public final String description;
    public final String loreFact;

    public EaglePart(String id, int number, String name, String subtitle,
                     float normX, float normY, String category, String role,
                     String crewPayload, String powerDrive, String description, String loreFact) {
        this.id = id;
        this.number = number;
        this.name = name;
        this.subtitle = subtitle;
        this.normX = normX;
        this.normY = normY;
        this.category = category;
        this.role = role;
        this.crewPayload = crewPayload;
        this.powerDrive = powerDrive;
        this.description = description;
        this.loreFact = loreFact;
    }
}
