/*
 * Declares an empty class with no members or behavior.
 */
package com.welsanix.colotwino.game.model

class TutorialStep
