/*
 * Fixed set of activity categories, each with a display label; the tests store that label string
 * as an activity's type.
 */
package gardarex.enums;

public enum ActivityTypeEnum
{
    PROFESSIONAL_EXPERIENCE("Professional Experience"),
    EDUCATION("Education"),
    PROJECTS("Projects"),
    OTHER("Other");

    private final String name;

    private ActivityTypeEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
