package com.lanrevex.model

/**
 * One entry of the contest demo list. The app reads none of its fields; it only asks for the list.
 */
class ContestDemoAnswer
