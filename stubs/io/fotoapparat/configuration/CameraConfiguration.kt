// Stand-in for Fotoapparat's CameraConfiguration (camera library not served by the registry): the stand-in
// camera has no settings, so a configuration carries none.
package io.fotoapparat.configuration

class CameraConfiguration
