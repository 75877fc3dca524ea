/*
 * Gives each showcase tab its composable. The atoms, molecules and organisms tabs each build one
 * navigation graph from a config of a graph name, that level's keys and a list of every entry of
 * its route enum.
 */
package uikit.showcase.navigation

import androidx.compose.runtime.Composable
import app.showcase.screens.showPagesScreen
import app.showcase.screens.showTemplatesScreen
import atomkeys.AtomsKeys
import atoms.AtomsRoute
import moleculekeys.MoleculesKeys
import molecules.MoleculesRoute
import organismkeys.OrganismsKeys
import organisms.OrganismsRoute

/** The showcase's tabs: each level of the kit in its own graph, as ComposableSingletons holds them. */
@Composable
fun AtomsScenario() = SCBaseNavGraph(SCNavConfig("AtomsScenario", AtomsKeys.instance.keys(), AtomsRoute.entries.map { it }))

@Composable
fun MoleculesScenario() =
    SCBaseNavGraph(SCNavConfig("MoleculesScenario", MoleculesKeys.instance.keys(), MoleculesRoute.entries.map { it }))

@Composable
fun OrganismsScenario() =
    SCBaseNavGraph(SCNavConfig("OrganismsScenario", OrganismsKeys.instance.keys(), OrganismsRoute.entries.map { it }))

/**
 * Pages and templates skip the graph config and show their screens directly.
 */
@Composable
fun PagesScenario() = showPagesScreen()

@Composable
fun TemplatesScenario() = showTemplatesScreen()
