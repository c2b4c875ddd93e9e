/*
 * Class that exposes the default UART and camera address through the constants interface.
 */
package brilato;

public class javaupm_grovescam implements javaupm_grovescamConstants {
}
