package unnamed;

/**
 * Der Zustand eines Spielfelds.
 */
public enum xy
{
  for_,
  else_,
  if_,
  case_,
  final_,
  float_,
  class_,
  false_;
}
