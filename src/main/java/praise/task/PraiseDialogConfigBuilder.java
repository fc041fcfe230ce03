package praise.task;

/**
 * Options for PraiseDialogConfig. The config reads none of them yet, so the builder carries none.
 */
public class PraiseDialogConfigBuilder {
}
