package com.qualedex.application.model;

/**
 * A service offered by a photography studio. No field of it is read by the app yet.
 */
public class PhotographyService {
}
