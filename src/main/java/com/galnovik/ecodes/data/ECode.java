/*
 * Mutable record of one E-code. ECodesDbHelper fills it from the CSV import or from a joined
 * query, and ECodeDetailFragment reads it.
 */
package com.galnovik.ecodes.data;

public class ECode {

    public int id;
    public String code;
    /**
     * Category label taken from the joined category row; it is set only by getECode.
     */
    public String category;
    public String ingredients;
    public Status status;
    public String statusDesc;
    public Approval euApprouved;
    public Approval usApprouved;
    public Ingredient mainIngredient;
    public Value containsAlcohol;
    public Value isToxic;

    /**
     * The category is not included in this output.
     */
    @Override
    public String toString() {
        return "ECode{" +
                "id=" + id +
                ", code='" + code + '\'' +
                ", ingredients='" + ingredients + '\'' +
                ", status=" + status +
                ", statusDesc='" + statusDesc + '\'' +
                ", euApprouved=" + euApprouved +
                ", usApprouved=" + usApprouved +
                ", mainIngredient=" + mainIngredient +
                ", containsAlcohol=" + containsAlcohol +
                ", isToxic=" + isToxic +
                '}';
    }
}
