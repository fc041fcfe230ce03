/*
 * Class that declares no constants or other members.
 */
package app.slide.view;

public class SlideConstants {
}
