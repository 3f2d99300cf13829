/*
 * Validated description of an extension panel: a title, up to 128 label/value rows and up to 16
 * actions, each built from keyed messages. The explicit canonical constructor checks the id,
 * copies both lists, applies the limits and then assigns the fields itself.
 */
package garleren.mod.api;

import java.util.List;
import java.util.Objects;

public record ColonyPanel(String id, ColonyPanel.Message title, List<ColonyPanel.Row> rows, List<ColonyPanel.Action> actions) {
    public ColonyPanel(String id, Message title, List<Row> rows, List<Action> actions) {
        identifier(id); Objects.requireNonNull(title);
        rows = List.copyOf(rows); actions = List.copyOf(actions);
        if (rows.size() > 128 || actions.size() > 16) throw new
            IllegalArgumentException("Panel exceeds row/action limit");
        // Action ids must be unique: two actions both named open give 1 distinct id against a size
        // of 2, so construction throws.
        if (actions.stream().map(Action::id).distinct().count() != actions.size()) throw new
            IllegalArgumentException("Duplicate panel action identity");
        this.id = id; this.title = title; this.rows = rows; this.actions = actions;
    }
    public record Message(String key, List<String> arguments) {
        public Message { Objects.requireNonNull(key); arguments = List.copyOf(arguments);
            if (key.isBlank() || key.length() > 256 || arguments.size() > 8 || arguments.stream()
                    .anyMatch(value -> value.length() > 256)) throw new
                    IllegalArgumentException("Panel message exceeds bounds"); } }
    public record Row(Message label, Message value) {
        public Row { Objects.requireNonNull(label); Objects.requireNonNull(value); } }
    public record Action(String id, Message label, boolean enabled) {
        public Action { identifier(id); Objects.requireNonNull(label); } }
    /**
     * Accepts 1 to 64 characters, a lowercase letter followed by lowercase letters, digits or
     * underscores: save_1 passes, while Save and 1save fail.
     */
    private static void identifier(String id) { Objects.requireNonNull(id);
        if (!id.matches("[a-z][a-z0-9_]{0,63}")) throw new
            IllegalArgumentException("Invalid panel/action identity"); }
}
